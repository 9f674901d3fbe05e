/*
 * Reads a file from the Android assets folder into a single string.
 */
package cn.gartebex.yoga.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {//// 解析数据
    /**
     * 读取assets目录下的文件内容
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                // readLine drops line terminators, so the lines are joined with nothing between
                // them.
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On an IOException the error is only printed, and whatever was read so far is
            // returned, which may be an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
