package com.dortaro.app_model.RetailPosModels;

/**
 * The loyalty object of a retail sale; no print reads its fields.
 */
public class RetailLoyaltyModel {
}
