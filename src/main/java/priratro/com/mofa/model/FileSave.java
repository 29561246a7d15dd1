package priratro.com.mofa.model;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import priratro.com.mofa.Globals;

/**
 * Keeps copies of downloaded data in the app's private files.
 */
public class FileSave {

    /**
     * Returns null when no such file has been saved.
     */
    public static InputStream getFromFile(String name) {
        try {
            return new FileInputStream(new File(Globals.getContext().getFilesDir(), name));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public static void saveDataToDocumentsDirectory(JsonNode root, String name) throws IOException {
        Globals.defaultMapper().writeValue(new File(Globals.getContext().getFilesDir(), name), root);
    }
}
