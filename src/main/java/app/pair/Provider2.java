/*
 * Declares one source that asynchronously returns a PairValue when asked.
 */
package app.pair;

import async.AsyncResult;

public interface Provider2 {

    AsyncResult<PairValue> provide();

}
