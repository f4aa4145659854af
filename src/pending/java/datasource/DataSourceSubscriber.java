/*
 * Passes the callbacks of one data source to its owner, tagged with the request id and the
 * prefetch flag. A failure forwards the source's failure cause, and a new result forwards the
 * value with its progress, finished and multiple-results flags. A finished source with no result
 * becomes a failure carrying a NullPointerException. Progress reaches the owner only while owner.p
 * accepts this request and source; otherwise the source is closed.
 */
package datasource;

public final class DataSourceSubscriber extends q0.b<Object> {
    public final t0.a owner;
    public final String requestId;
    public final boolean isPrefetch;

    public DataSourceSubscriber(t0.a owner, String requestId, boolean isPrefetch) {

        this.owner = owner;
        this.requestId = requestId;
        this.isPrefetch = isPrefetch;
    }

    @Override 
    public final void onFailureImpl(q0.c<Object> dataSource) {
        Throwable failureCause = dataSource.getFailureCause();
        owner.u(requestId, dataSource, failureCause, true);
    }

    @Override 
    public final void onNewResultImpl(q0.c<Object> dataSource) {
        boolean finished = dataSource.isFinished();
        boolean hasMultipleResults = dataSource.hasMultipleResults();
        float progress = dataSource.getProgress();
        Object result = dataSource.getResult();
        // A null result on an unfinished source forwards nothing and waits for later callbacks.
        if (result != null) {
            owner.w(requestId, dataSource, result, progress, finished, isPrefetch, hasMultipleResults);
        } else if (finished) {
            NullPointerException nullPointerException = new NullPointerException();
            owner.u(requestId, dataSource, nullPointerException, true);
        }
    }

    @Override 
    public final void onProgressUpdate(q0.c<Object> dataSource) {
        boolean finished = dataSource.isFinished();
        float progress = dataSource.getProgress();
        t0.a controller = owner;
        // When owner.p rejects the source, q is called with a note and the source is closed, so it
        // stops delivering. Progress of a finished source is not forwarded.
        if (!controller.p(requestId, dataSource)) {
            controller.q("ignore_old_datasource @ onProgress", null);
            dataSource.close();
        } else if (!finished) {
            controller.g.a(progress, false);
        }
    }
}
