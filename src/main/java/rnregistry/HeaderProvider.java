package rnregistry;

import java.util.Map;

/** Extra headers for the container's config requests. */
public interface HeaderProvider {
    Map<String, String> getHeader();
}
