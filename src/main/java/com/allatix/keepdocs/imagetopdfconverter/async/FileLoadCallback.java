/*
 * Reports the end of an async load: a LocalPdf list on success, or a Throwable.
 */
package com.allatix.keepdocs.imagetopdfconverter.async;

import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;

import java.util.List;

public interface FileLoadCallback {
    void done(List<LocalPdf> list);

    void error(Throwable th);
}
