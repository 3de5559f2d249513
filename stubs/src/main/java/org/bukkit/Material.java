// Stand-in for Bukkit's Material: the foods the plugin accepts, and stone as an item that is not one.
package org.bukkit;

public enum Material {
    CARROT, BAKED_POTATO, BREAD, COOKED_BEEF, COOKED_CHICKEN, COOKED_SALMON, COOKED_MUTTON, COOKED_RABBIT, COOKIE,
    MELON_SLICE, STONE
}
