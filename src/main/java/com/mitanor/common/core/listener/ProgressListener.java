/*
 * A single callback that reports an integer progress value for an id.
 */
package com.mitanor.common.core.listener;

public interface ProgressListener {

    void progress(String id,int progress);
}
