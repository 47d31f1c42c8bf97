/*
 * Runs a Sign in with Google request through Credential Manager and reports the result to a
 * GoogleLoginCallback on the main dispatcher. signInWithGoogle builds a request with a fresh
 * random nonce, awaits getCredential and passes the response to handleCredential, which accepts
 * only a custom credential of the Google ID token type and parses it. A GetCredentialException, a
 * wrong credential kind or type, or a parse error each end in one onFailure call.
 */
package auth.login

import android.content.Context
import android.util.Base64
import android.widget.Toast
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 16 random bytes become 24 Base64 characters, since padding is kept.
 */
fun generateNonce(): String = randomBase64(16)

fun randomBase64(numBytes: Int): String {
    val bytes = ByteArray(numBytes)
    SecureRandom().nextBytes(bytes)
    // URL_SAFE uses - and _ instead of + and /, and NO_WRAP drops line breaks, so the nonce is one
    // line.
    return Base64.encodeToString( bytes, Base64.URL_SAFE or Base64.NO_WRAP)
}


suspend fun handleCredential(
    result : GetCredentialResponse,
    context: Context,
    callback: GoogleLoginCallback
){
      val credential = result.credential
      when(credential){
          is CustomCredential -> {
              // Custom credentials of any other type go to onFailure.
              if(credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL){
                  try{
                      val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                      // Parsing runs on the caller's dispatcher; only the callback moves to Main,
                      // so it can touch the UI.
                      withContext(Dispatchers.Main){
                          callback.onCredential(googleIdTokenCredential)
                      }
                  }catch ( e: GoogleIdTokenParsingException){
                      withContext(Dispatchers.Main){
                          callback.onFailure()
                      }
                  }

              }else{
                  withContext(Dispatchers.Main){
                      callback.onFailure()
                  }
              }
          }
          else -> {
              withContext(Dispatchers.Main){
                  callback.onFailure()
              }
          }
      }
}

suspend fun signInWithGoogle(
    context: Context,
    callback: GoogleLoginCallback
){
    val credentialManager = CredentialManager.create(context = context)

    val googleIdOption = GetSignInWithGoogleOption.Builder(serverClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .setNonce(nonce = generateNonce())
        .build()

    val request = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()

    coroutineScope {
        try {
            // Suspends until the user picks an account or the request fails.
            val result = credentialManager.getCredential(request=request, context = context )
            handleCredential(
                result = result,
                context = context,
                callback = callback
            )
        }catch (e: GetCredentialException){
            withContext(Dispatchers.Main){
                callback.onFailure()
                // The null-safe check treats a missing message as false, so the toast shows only
                // after onFailure and only for that message.
                if(e.message?.contains("no provider dependencies found") == true){
                    Toast.makeText(context, "Please upgrade Google Play services", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
