package com.jalravik.lkms.android.sdk.lkms_core.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

public class FileUtils
{
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Dump the file to the external storage.
     *
     * @param data     Content of the file
     * @param filename Filename the dumped file.
     */
    public static void DumpFile(byte[] data, String filename) {
        // filename is appended to the storage path with no separator, so it must start with "/",
        // as in "/dump.bin". Failures are only printed and the caller gets no signal.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + filename);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStream outputStream = new BufferedOutputStream(fileOutputStream);
            try {
                outputStream.write(data);
                outputStream.close();
            } finally {
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load an asset file and return the binary content.
     *
     * @param context   Context.
     * @param assetName Name of the file.
     * @return Binary content of the file
     */
    public static byte[] OpenAssetAsByteArray(Context context, String assetName) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(assetName);
            // Copies in 1024-byte chunks. Returns null if opening or reading fails, and an empty
            // array when nothing is read.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The loop stops when available() reports 0 or read returns -1.
            try {
                while (inputStream.available() > 0) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }
                byte[] result = outputStream.toByteArray();
                outputStream.close();
                return result;
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unpackage an asset file to the directory on the SD card.
     *
     * @param context  Context
     * @param assetDir Directory of the asset.
     * @param dirName  Directory where the file should be placed (from the root
     *                 of the external storage).
     * @param fileName The name of the file to unpackage and place.
     * @return Return true if the file has been correctly unpackaged.
     */
    public static boolean UnpackageAssetToSDCard(Context context, String assetDir, String dirName, String fileName) {
        try {
            // Paths are joined by plain concatenation. dirName needs leading and trailing slashes,
            // so "/data/" with "a.bin" gives <root>/data/a.bin. assetDir likewise needs a trailing
            // "/" unless it is empty.
            String destDir = Environment.getExternalStorageDirectory().getPath() + dirName;
            File folder = new File(destDir);
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    return false;
                }
            }
            File out = new File(destDir + fileName);
            // An existing file is deleted first. If deletion fails, false is returned and the file
            // is left as it was.
            if (out.exists()) {
                if (!out.delete()) {
                    return false;
                }
            }
            InputStream inputStream =
                    context.getAssets().open(assetDir + fileName);
            // The asset is read in one call into a buffer sized by available(). A short read
            // returns false before the output file is created.
            int size = inputStream.available();
            byte[] data = new byte[size];
            if (inputStream.read(data) < size) {
                inputStream.close();
                return false;
            }
            inputStream.close();
            FileOutputStream fileOutputStream = new FileOutputStream(out);
            try {
                fileOutputStream.write(data);
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Creates a new text file on the SD card with the given content.
     *
     * @param dirName   Directory where the file should be placed (from the root
     *                  of the external storage).
     * @param fileName  The name of the file to create.
     * @param fileContent The text content of the file.
     */
    public static void createTextFile(String dirName, String fileName, String fileContent)
    {
    	try
    	{
    	    // File(parent, child) inserts the separator, so here dirName needs no slashes. A
    	    // failed mkdirs surfaces as an IOException from FileWriter, which is only logged.
    	    File root = new File(Environment.getExternalStorageDirectory(), dirName);
    	    if (!root.exists()) 
    	    {
    	        root.mkdirs();
    	    }
    		   
    	    File file = new File(root, fileName);
    	    // Any existing file is overwritten, and the text is written in the platform default
    	    // charset.
    	    Writer writer = new FileWriter(file);
    	    
    	    try
    	    {
    	        writer.append(fileContent);
    	        writer.flush();
    	    }
    	    finally
    	    {
    	        writer.close();
    	    }
    	}
    	catch(IOException e)
    	{
    		Log.e(TAG, "", e);
    	}
    	
    }

}
