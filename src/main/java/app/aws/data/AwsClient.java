package app.aws.data;

/**
 * The AWS client types that ResultHolder names.
 */
public final class AwsClient {
    /** Temporary credentials handed out for an AWS session. */
    public static final class Credentials {
    }
}
