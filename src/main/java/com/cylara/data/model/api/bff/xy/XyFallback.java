package com.cylara.data.model.api.bff.xy;

/**
 * Which of a channel's two alternate streams (X or Y) the guide names as its fallback; None names
 * neither.
 */
public enum XyFallback {
    X, Y, None
}
