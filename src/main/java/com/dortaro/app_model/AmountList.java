package com.dortaro.app_model;

/**
 * An entry of the X report's AmountList; no print reads its fields.
 */
public class AmountList {
}
