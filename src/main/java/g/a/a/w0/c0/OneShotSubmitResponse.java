package g.a.a.w0.c0;

/**
 * Answer of the one-shot top-up submit on the ob services. The top-up 3 screen reacts only to its
 * arrival as a success or a failure and reads no field of it.
 */
public class OneShotSubmitResponse {
}
