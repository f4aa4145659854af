/*
 * Immutable pair of flags telling whether a load succeeded and whether it should be retried;
 * equality and hash use both flags.
 */
package app.playback;

public final class LoadResult {

    public final boolean isSuccess;
    public final boolean needRetry;

    public LoadResult(boolean isSuccess, boolean needRetry) {
        this.isSuccess = isSuccess;
        this.needRetry = needRetry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof LoadResult) && this.isSuccess == ((LoadResult) obj).isSuccess
                && this.needRetry == ((LoadResult) obj).needRetry) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier mix, so the four flag combinations hash apart and equal
        // objects hash alike.
        return Boolean.hashCode(this.needRetry) + (Boolean.hashCode(this.isSuccess) * 31);
    }

    @Override
    public final String toString() {
        boolean z = this.needRetry;
        StringBuilder sb = new StringBuilder("LoadResult(isSuccess=");
        sb.append(this.isSuccess);
        sb.append(", needRetry=");
        return sb.append(z).append(')').toString();
    }
}
