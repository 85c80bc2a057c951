/*
 * Loads the address list from the bundled address.json asset on first use, parses it with Gson
 * into AddressBean objects, and caches it in a static field for every later call.
 */
package com.dorrovel.xkd.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrovel.xkd.bean.AddressBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataHelper {
    /**
     * Cache shared by all callers. It stays null after a failed load, so the next call reads the
     * asset again.
     */
    private static List<AddressBean> beans;

    public static List<AddressBean> getAddress(Context context) {
        if (beans == null) {
            try {
                InputStreamReader isr = new InputStreamReader(context.getAssets().open("address.json"), "UTF-8");
                BufferedReader bufr = new BufferedReader(isr);
                String line = null;
                StringBuilder builder = new StringBuilder();
                while ((line = bufr.readLine()) != null) {
                    // Lines are joined with no separator; newlines between JSON tokens are only
                    // whitespace, so the parse is unaffected.
                    builder.append(line);
                }
                isr.close();
                bufr.close();
                Gson gson = new Gson();
                Type type = new TypeToken<List<AddressBean>>() {
                }.getType();
                beans = gson.fromJson(builder.toString(), type);
                return beans;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On a read failure a new empty list is returned; it is not cached.
            return new ArrayList<AddressBean>();
        }
        return beans;
    }
}
