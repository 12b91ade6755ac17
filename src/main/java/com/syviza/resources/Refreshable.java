/*
 * Single-method callback that the splash update and background-download code calls to continue
 * once its checks end.
 */
package com.syviza.resources;

interface Refreshable {

    void refresh();
}
