package com.telsabex.reputation;

import java.io.File;

/**
 * Creates the plugin's folders and its language file on a first start.
 */
public class Data {

    //Create a folder, returns 1 when it was made
    int createFolders(File folder) {
        if (folder.mkdirs()) {
            return 1;
        }
        return 0;
    }

    //Write the bundled language.yml into the plugin folder
    void createLanguageFile(Reputation reputation) {
        reputation.saveResource("language.yml", false);
    }
}
