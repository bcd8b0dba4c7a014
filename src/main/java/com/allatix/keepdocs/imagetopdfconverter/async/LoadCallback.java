/*
 * Callback invoked with a single File once it has been loaded.
 */
package com.allatix.keepdocs.imagetopdfconverter.async;

import java.io.File;

public interface LoadCallback {
    void onLoad(File file);
}
