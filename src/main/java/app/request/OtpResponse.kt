package app.request

/**
 * Answer to the request that sends a two-factor one-time code (TwoFactorAuthApi.sendTwoFactorOtp):
 * the callers only check that it succeeded, so it carries no fields of its own.
 */
class OtpResponse
