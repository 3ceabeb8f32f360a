/*
 * Exposes the framework FileProvider under an app-owned class, adding no behavior.
 */
package com.solveren.recorder;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
