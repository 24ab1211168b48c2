/*
 * Integer codes plus two ranges kept as lists of strings.
 */
package com.belrono.mall.module.model;

import java.util.List;

public class ZeouModel {


    /**
     * age_range : ["18","56"]
     * height_range : ["155","177"]
     * marital_status : 1
     * child_status : 2
     * years_to_marry : 4
     * profession : 1
     * income : 1
     * education : 1
     */

    public int child_status;
    public int marital_status;

    public int years_to_marry;
    public int profession;
    public int income;
    public int education;
    /**
     * The sample shows two string elements, so numeric comparisons need parsing first.
     */
    public List<String> age_range;
    public List<String> height_range;

}
