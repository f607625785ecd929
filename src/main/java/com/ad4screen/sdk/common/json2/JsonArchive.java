/*
 * Keeps a string-keyed map of values in memory and mirrors it to a JSON file in app storage. The
 * constructor reads the file once through loadMap. put, remove and clear change the map and,
 * unless batching is set, rewrite the whole file through saveMap. Reads and writes go through
 * JsonSerializer2 with typing on, so values held as Object keep their class across a reload.
 */
package com.ad4screen.sdk.common.json2;

import android.content.Context;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.config.SdkConfig;
import com.ad4screen.sdk.common.compat.CompatDispatch;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class JsonArchive implements Archive {

    private final Context appContext;
    private final String fileName;

    /**
     * Public, so callers can change it directly, but such changes skip the automatic save that
     * put, remove and clear perform.
     */
    public HashMap<String, Object> values = new HashMap<String, Object>();
    /**
     * While true, put, remove and clear change only memory, and the next save() writes everything
     * at once.
     */
    public boolean batching;

    public JsonArchive(Context ctx, String fileName) {
        this.fileName = fileName;
        this.appContext = ctx;
        this.values = loadMap(appContext, this.fileName);
    }

    /**
     * The useFilesDirectory setting picks the location here and in saveMap, so both must stay in
     * step or a saved file will not be found on reload. A missing file, a read error or a null
     * parse result all end in a new empty map, so the constructor never stores null.
     */
    private static HashMap<String, Object> loadMap(Context ctx, final String sFileName) {
        FileInputStream inStream = null;
        HashMap<String, Object> map = null;

        try {
            if (SdkConfig.getInstance(ctx).useFilesDirectory) {
                File baseFolder = CompatDispatch.FilesDirCompat.getFilesDirectory(ctx);
                File file = new File(baseFolder, sFileName);
                inStream = new FileInputStream(file);
            }
            else {
                inStream = ctx.openFileInput(sFileName);
            }
            // readStream logs bad JSON and returns null instead of throwing, which is why the null
            // check follows.
            map = JsonSerializer2.getInstance().readStream(new TypeReference<HashMap<String, Object>>() {
            }, inStream, true);
            inStream.close();
            if (map != null) {
                return map;
            }
        }
        catch (FileNotFoundException e) {
            Log.internal("JSONArchive|Unable to open file (reading) : " + sFileName);
        }
        catch (IOException e) {
            Log.internal("JSONArchive|Error while closing file (reading) : " + sFileName);
        }

        return new HashMap<String, Object>();

    }

    /**
     * Writes the complete map, replacing the file's contents. Serialization errors are logged
     * inside writeStream and are not reported here.
     */
    private static void saveMap(Context ctx, final String sFileName, HashMap<String, Object> map) {
        FileOutputStream outStream = null;
        try {
            if (SdkConfig.getInstance(ctx).useFilesDirectory) {
                File baseFolder = CompatDispatch.FilesDirCompat.getFilesDirectory(ctx);
                File file = new File(baseFolder, sFileName);
                outStream = new FileOutputStream(file);
            }
            else {
                outStream = ctx.openFileOutput(sFileName, Context.MODE_PRIVATE);
            }

            JsonSerializer2.getInstance().writeStream(outStream, map, true);

        }
        catch (FileNotFoundException e) {
            Log.internal("JSONArchive|Unable to open file (writing) :" + sFileName);
        }
        finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            }
            catch (IOException e) {
                Log.internal("JSONArchive|Error while closing file (writing) : " + sFileName);
            }
        }

    }

    /**
     * Also ends batch mode. For example, set batching to true, put two keys, then call save(): one
     * write holds both keys, and a third put writes again at once.
     */
    public void save() {
        this.batching = false;
        saveMap(appContext, fileName, this.values);
    }

    @Override
    public Archive put(String key, Object value) {
        values.put(key, value);
        if (!batching) {
            save();
        }
        return this;
    }

    /**
     * A missing key, a null value or a value of another boxed type yields defValue. For example,
     * an Integer 5 read through getLong returns the default.
     */
    public int getInt(String key, int defValue) {
        Object val = values.get(key);
        return val instanceof Integer ? (int) val : defValue;
    }

    public String getString(String key, String defValue) {
        Object val = values.get(key);
        return val instanceof String ? (String) val : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object val = values.get(key);
        return val instanceof Boolean ? (boolean) val : defValue;
    }

    public long getLong(String key, long defValue) {
        Object val = values.get(key);
        return val instanceof Long ? (long) val : defValue;
    }

    public void remove(String key) {
        values.remove(key);
        if (!batching) {
            save();
        }
    }

    public void clear() {
        values.clear();
        if (!batching) {
            save();
        }
    }

    @Override
    public <T> T get(Class<T> clazz, String key, T defValue) {
        // isInstance also accepts subclasses of clazz.
        Object val = values.get(key);
        return clazz.isInstance(val) ? clazz.cast(val) : defValue;
    }

}
