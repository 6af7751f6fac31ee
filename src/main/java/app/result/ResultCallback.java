package app.result;

/** Credential request outcome: a result or an error (the same callback as credentials.ResultListener). */
public interface ResultCallback extends credentials.ResultListener {
}
