package app.repository;

/**
 * Mobile Services Type
 */
public enum MobileServicesType {
    GMS,/* Google Mobile Services */
    HMS/* Huawei Mobile Services */
}
