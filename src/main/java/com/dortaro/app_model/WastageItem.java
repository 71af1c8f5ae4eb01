package com.dortaro.app_model;

/**
 * An entry of the X report's WastageItems; no print reads its fields.
 */
public class WastageItem {
}
