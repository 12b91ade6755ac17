/*
 * Gson TypeToken subclass capturing ArrayList<Cities>, whose getType() InitService.importCities
 * passes to fromJson.
 */
package com.syviza.tq.service;

import com.google.gson.reflect.TypeToken;

import db.bean.Cities;

import java.util.ArrayList;

class CitiesTypeToken extends TypeToken<ArrayList<Cities>> {

    final InitService service;

    CitiesTypeToken(InitService service) {
        this.service = service;
    }
}
