/*
 * Declares no methods, so implementing it requires nothing beyond the type.
 */
package com.app.pureple.data.contracts;

public interface ISuggestionRepository {
}
