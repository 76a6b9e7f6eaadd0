// Stand-in for a library internal: Glide ResourceTranscoder (minified).
// Only the members the remaining leftover code calls.
package com.bumptech.glide;

import load.Options;
import resource.Resource;

public interface b_2 {
    Resource k(Resource resource, Options options);
}
