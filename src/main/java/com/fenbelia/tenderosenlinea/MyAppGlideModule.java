/*
 * Subclasses AppGlideModule without overriding anything, so Glide's settings stay at their
 * defaults.
 */
package com.fenbelia.tenderosenlinea;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {}
