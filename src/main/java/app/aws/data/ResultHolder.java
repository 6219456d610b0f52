/*
 * Wraps one set of AWS client credentials in a single immutable field.
 */
package app.aws.data;

public final class ResultHolder {
    public final AwsClient.Credentials credentials;

    public ResultHolder(AwsClient.Credentials credentials) {
        this.credentials = credentials;
    }
}
