/*
 * Lets a fragment consume a back press; returning true means it was handled.
 */
package app.activity;

public interface BackPressHelper {
    public boolean onBackPressed();
}
