package com.talvolor.usedbooks;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: with no native libraries, Fresco's image pipeline keeps fetched images in Java
 * memory (BUFFER_MEMORY) and transcodes them in Java, as it does when native code is disabled.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {
    @Implementation
    public boolean isNativeCodeDisabled() {
        return true;
    }
}
