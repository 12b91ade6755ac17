/*
 * Lazily builds one shared DbManager and a DAO session over the SQLite database tq-db, then hands
 * out the city DAOs from that session.
 */
package com.syviza.tq.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.dao.AddedCitiesDao;
import db.dao.CitiesDao;
import db.dao.DaoMaster;
import db.dao.DaoSession;

public class DbManager {

    private static  DbManager instance;
    private static  DaoSession daoSession;

    private DbManager(){

    }


    public static DbManager getInstance(Context ctx){
        if(null == instance){
            synchronized(String.class){
                if(null == instance){
                    instance = new DbManager();
                    // The session is made once, from the Context of the first call; later contexts
                    // are ignored.
                    initDaoSession(ctx);
                }
            }
        }
        return instance;
    }

    private static void initDaoSession(Context ctx){
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(ctx, "tq-db",null);
        // Opens the database for writing, creating it through the helper on first use.
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    public CitiesDao getCitiesDao(){
        return daoSession.getCitiesDao();
    }

    public AddedCitiesDao getAddedCitiesDao(){ return daoSession.getAddedCitiesDao(); }

}
