/*
 * Identifies one mask by its group and zero-based index and builds its asset path. For example,
 * group 1, index 0 gives images/mask/m1/m1_1.png.
 */
package com.brilano.common.ui.mask;

/**
 * One mask: its group and its index in that group. The art is assets
 * images/mask/m<group>/m<group>_<index + 1>.png.
 */
public class MaskKey {
    public final int group;
    public final int index;

    public MaskKey(int group, int index) {
        this.group = group;
        this.index = index;
    }

    public String getAssetPath() {
        return "images/mask/m" + group + "/m" + group + "_" + (index + 1) + ".png";
    }
}
