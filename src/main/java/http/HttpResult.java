package http;

/** One HTTP answer: the response and its body text. */
public class HttpResult {
    public final Object response;
    public final Object body;

    public HttpResult(Object response, Object body) {
        this.response = response;
        this.body = body;
    }
}
