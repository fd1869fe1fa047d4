/*
 * Common base for the app's ActiveAndroid models, adding Serializable to Model.
 */
package com.pelsanix.romscore.model;

import com.activeandroid.Model;

import java.io.Serializable;

public class RomsModel extends Model
        implements Serializable {
}
