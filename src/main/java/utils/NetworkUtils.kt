/*
 * Wraps a Retrofit call in a flow that emits one Result: success with the body, or failure for an
 * unsuccessful status, a null body or any thrown exception.
 */
package utils

import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Response

fun <T : Any> safeApiCallFlow(call: suspend () -> Response<T>): Flow<Result<T>> = flow {
	val response = call()
	val body = response.body()

	emit(when {
		!response.isSuccessful || body == null -> {
			// The message joins the status text and the code, such as "Not Found 404".
			Result.failure(IOException("${response.message()} ${response.code()}"))
		}
		else -> {
			Result.success(body)
		}
	})
}.catch { emit(Result.failure(it)) }
