/*
 * Lazily created process-wide flag, starting true; the update download code sets it back to true
 * when a download fails or finishes, or when the server gives no url.
 */
package com.syviza.tq.model.localevent;

public class ClickBean {
    private static ClickBean instance;
    // 是否可点击
    private boolean canClick = true;

    private ClickBean(){

    }


    public static ClickBean getInstance(){
        if(null == instance){
            synchronized(String.class){
                if(null == instance){
                    instance = new ClickBean();
                }
            }
        }
        return instance;
    }

    public boolean canClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
