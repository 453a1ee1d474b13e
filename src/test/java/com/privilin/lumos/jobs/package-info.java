/**
 * The job tests draw and measure as a device does (real text metrics), so a tap lands where the
 * user sees the control or the words.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.privilin.lumos.jobs;

import org.robolectric.annotation.GraphicsMode;
