/*
 * Service that, on each start command, loads city and area records from the areas asset into the
 * Cities table on a Timer thread. The import reads the asset into one string, parses it with Gson
 * into a list, replaces the table's rows, sets the init flag through SpUtils and broadcasts an
 * intent.
 */
package com.syviza.tq.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.syviza.tq.base.DbManager;
import com.syviza.tq.base.SpUtils;

import db.bean.Cities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;

public class InitService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timer timer = new Timer();
        // Delay 0 runs importCities at once on the Timer's own thread, keeping file and database
        // work off the main thread.
        timer.schedule(new InitTask(this),0);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 导入城市、地区信息到数据库
     */
    final void importCities() {
        Log.e("InitService", "222");
        DbManager dbManager = DbManager.getInstance(this);
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = this.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("areas")))) {
            String line;
            while ((line = bf.readLine()) != null){
                // readLine strips line breaks, so lines are joined with nothing between them.
                sb.append(line);
            }
        } catch(IOException e){
            e.printStackTrace();
            // Drops any partly read text so no truncated content is parsed.
            sb.delete(0, sb.length());
        }
        Type type = new CitiesTypeToken(this).getType();
        List<Cities> cities = new Gson().fromJson(sb.toString().trim(), type);
        Log.e("InitService","list size:" +cities.size());
        dbManager.getCitiesDao().deleteAll();
        dbManager.getCitiesDao().insertOrReplaceInTx(cities);
        SpUtils.putBoolean(this, "init", true);
        this.sendBroadcast(new Intent("com.syviza.tqjump"));
    }


}
