/*
 * Computes a player's new reputation level after a hit and returns it without storing it anywhere.
 * The NPC path subtracts a fixed amount. The player path takes tier lookups and thresholds from
 * the shared Reputation object and applies two adjustments in turn. The first is a gain or loss
 * picked by the pair of attacker and victim tiers. The second depends on the victim's raw level,
 * and the two add up in the value returned. The Reputation debug flag controls the logging.
 */
package com.telsabex.reputation;

import org.bukkit.Bukkit;

public class PVPCalc {
    
 //HIT NPC    
    int calcNPCPvpHit (Integer attackerLevel, Integer changePerHit, Reputation reputation) {
        // Hitting any NPC always lowers the level by changePerHit, e.g. level 20 with change 5
        // returns 15; a null Integer argument throws on unboxing.
        attackerLevel = attackerLevel - changePerHit;
        // The logged message gives the new level first, then the change.
        if (reputation.debug)
            Bukkit.getLogger().info("player hit npc, points reduced, to, by " + attackerLevel + " " + changePerHit);
        return attackerLevel;
    }
    
    
 //HIT PLAYER   
    int calcPlayerPvpHit (Integer attackerLevel, Integer victimLevel, Integer changePerHit, Integer modifier, Reputation reputation) {
        // Both raw levels become tiers through Reputation.getTier; only tiers -3 to 3 match a
        // branch below, and any other attacker or victim tier skips this first adjustment.
        int attacker = reputation.getTier(attackerLevel);
        int victim = reputation.getTier(victimLevel);
        // adjustment depends on the tiers of attacker and victim
        if (attacker == -3) {
            // The lowest attacker tier gains when hitting tiers -3 and -2 and loses against every
            // higher tier, with the modifier multiplier rising by one per tier, from 2 at victim
            // tier -1 to 6 at tier 3.
            if (victim == -3) {
                attackerLevel = (attackerLevel + changePerHit);
            } else if (victim == -2) {
                attackerLevel = (attackerLevel + (changePerHit + modifier));
            } else if (victim == -1) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 2)));
            } else if (victim == 0) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 3)));
            } else if (victim == 1) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 4)));
            } else if (victim == 2) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 5)));
            } else if (victim == 3) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 6)));
            }
        } else if (attacker == -2) {
            // Attacker tier -2 gains against all negative victims and loses against tier 0 and
            // above, e.g. changePerHit 5, modifier 2, victim tier 1: the level drops by 5+2*3=11.
            if (victim == -3) {
                attackerLevel = (attackerLevel + (changePerHit + modifier));
            } else if (victim == -2) {
                attackerLevel = (attackerLevel + changePerHit);
            } else if (victim == -1) {
                attackerLevel = (attackerLevel + (changePerHit + modifier));
            } else if (victim == 0) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 2)));
            } else if (victim == 1) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 3)));
            } else if (victim == 2) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 4)));
            } else if (victim == 3) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 5)));
            }
        } else if (attacker == -1) {
            // Each tier the victim sits below the attacker adds one modifier to the gain, and each
            // tier above adds one to the loss; a same-tier hit gains plain changePerHit.
            if (victim == -3) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 2)));
            } else if (victim == -2) {
                attackerLevel = (attackerLevel + (changePerHit + modifier));
            } else if (victim == -1) {
                attackerLevel = (attackerLevel + changePerHit);
            } else if (victim == 0) {
                attackerLevel = (attackerLevel - (changePerHit + modifier));
            } else if (victim == 1) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 2)));
            } else if (victim == 2) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 3)));
            } else if (victim == 3) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 4)));
            }
        } else if (attacker == 0) {
            // A neutral attacker follows the same distance rule, except that a same-tier hit loses
            // changePerHit instead of gaining it.
            if (victim == -3) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 3)));
            } else if (victim == -2) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 2)));
            } else if (victim == -1) {
                attackerLevel = (attackerLevel + (changePerHit + modifier));
            } else if (victim == 0) {
                attackerLevel = (attackerLevel - changePerHit);
            } else if (victim == 1) {
                attackerLevel = (attackerLevel - (changePerHit + modifier));
            } else if (victim == 2) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 2)));
            } else if (victim == 3) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 3)));
            }
        } else if (attacker == 1) {
            // Against tier -3 this gains changePerHit plus four modifiers, e.g. 5+2*4=13; hitting
            // tier 0 or tier 2 costs the same single modifier.
            if (victim == -3) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 4)));
            } else if (victim == -2) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 3)));
            } else if (victim == -1) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 2)));
            } else if (victim == 0) {
                attackerLevel = (attackerLevel - (changePerHit + modifier));
            } else if (victim == 1) {
                attackerLevel = (attackerLevel - changePerHit);
            } else if (victim == 2) {
                attackerLevel = (attackerLevel - (changePerHit + modifier));
            } else if (victim == 3) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 2)));
            }
        } else if (attacker == 2) {
            // For tiers 2 and 3 the gain against negative tiers tops out at modifier*3.
            if (victim == -3) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 3)));
            } else if (victim == -2) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 2)));
            } else if (victim == -1) {
                attackerLevel = (attackerLevel + (changePerHit + modifier));
            } else if (victim == 0) {
                // From here on, hitting a neutral victim costs more than hitting tier 1, so the
                // loss grows as the victim's tier falls toward 0.
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 2)));
            } else if (victim == 1) {
                attackerLevel = (attackerLevel - (changePerHit + modifier));
            } else if (victim == 2) {
                attackerLevel = (attackerLevel - changePerHit);
            } else if (victim == 3) {
                attackerLevel = (attackerLevel - (changePerHit + modifier));
            }
        } else if (attacker == 3) {
            if (victim == -3) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 3)));
            } else if (victim == -2) {
                attackerLevel = (attackerLevel + (changePerHit + (modifier * 2)));
            } else if (victim == -1) {
                attackerLevel = (attackerLevel + (changePerHit + modifier));
            } else if (victim == 0) {
                // Tier 3 loses most against neutral victims (three modifiers) and least against
                // its own tier.
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 3)));
            } else if (victim == 1) {
                attackerLevel = (attackerLevel - (changePerHit + (modifier * 2)));
            } else if (victim == 2) {
                attackerLevel = (attackerLevel - (changePerHit + modifier));
            } else if (victim == 3) {
                attackerLevel = (attackerLevel - changePerHit);
            }
        }

    // further adjustment based on the victim's raw level against the tier thresholds
        if (victimLevel < reputation.tier1Down && victimLevel >= reputation.tier2Down) {
            // Victims between tier2Down and tier1Down, and in the next branch between tier3Down
            // and tier2Down, add the same flat changePerHit on top of the tier result.
            attackerLevel = attackerLevel + changePerHit;
        } else if (victimLevel < reputation.tier2Down && victimLevel >= reputation.tier3Down) {
            attackerLevel = attackerLevel + changePerHit;
        } else if (victimLevel < reputation.tier3Down) {
            // For victims below tier3Down the bonus tests attackerLevel as already changed by the
            // tier block, not its starting value; at or above tier2Up no bonus is added.
            if (attackerLevel < reputation.tier1Up) {
                attackerLevel = attackerLevel + (changePerHit + (modifier * 2));
            } else if (attackerLevel < reputation.tier2Up) {
                attackerLevel = attackerLevel + (changePerHit + modifier);
            }
        } else if (victimLevel > 0 && victimLevel < reputation.tier2Up) {
            // Victim levels at or above tier1Down and at most 0 match no branch and add nothing;
            // positive levels below tier2Up cost a flat changePerHit.
            attackerLevel = attackerLevel - changePerHit;
        } else if (victimLevel >= reputation.tier2Up && victimLevel < reputation.tier3Up) {
            attackerLevel = attackerLevel - (changePerHit + (modifier * 2));
        } else if (victimLevel >= reputation.tier3Up) {
            // E.g. changePerHit 5 and modifier 2 with a victim at or above tier3Up cost another 11
            // on top of the tier loss.
            attackerLevel = attackerLevel - (changePerHit + (modifier * 3));
        }
        
        // The combined result is not clamped to any range, and nothing here writes it back to
        // Reputation.
        return attackerLevel;
    }
}
