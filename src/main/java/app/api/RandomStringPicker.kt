/*
 * Picks one URL uniformly at random, pushes it to imageUrlSubject and returns it. An empty list
 * makes nextInt throw.
 */
package app.api

import java.util.Random

object RandomStringPicker : Function1<List<String>, String> {
    override fun invoke(imageUrls: List<String>): String {
        val url = imageUrls[Random().nextInt(imageUrls.size)]
        ServiceImageRepository.imageUrlSubject.onNext(url)
        return url
    }
}
