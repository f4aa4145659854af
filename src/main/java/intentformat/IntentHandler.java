package intentformat;

/**
 * XLogger's handler registered for Intent values.
 */
public class IntentHandler {
}
