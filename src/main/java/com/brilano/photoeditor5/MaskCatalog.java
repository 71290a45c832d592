/*
 * Number of masks in each group. onCreate builds one mask button for each group and index pair
 * from it.
 */
package com.brilano.photoeditor5;

/** The masks in assets images/mask: how many each group holds. */
public class MaskCatalog {
    public static int[] groupSizes = {3, 2};
}
