/*
 * Callback interface with a single no-argument notification that something changed.
 */
package com.veltetor.adp.image.shape;

public interface ChangeListener {
    void onChanged();
}
