package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
  @Override
public final Object createFromParcel(Parcel parcel) {
    int s = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    GoogleSignInOptions googleSignInOptions = null;
    // Reads field headers until the position reaches s; field 2 becomes the string, field 5 the
    // options, and any other id goes to skipUnknownField.
    while (parcel.dataPosition() < s) {
      int k = parcel.readInt();
      // The low 16 bits of the header hold the field id.
      char fieldId = (char) k;
      if (fieldId == 2) {
        str = SafeParcelReader.createString(parcel, k);
      } else if (fieldId == 5) {
        googleSignInOptions = SafeParcelReader.createParcelable(parcel, k, GoogleSignInOptions.CREATOR);
      } else {
        SafeParcelReader.skipUnknownField(parcel, k);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, s);
    // A field absent from the parcel stays null in the result.
    return new SignInConfiguration(str, googleSignInOptions);
  }

  @Override
public final Object[] newArray(int i) {
    return new SignInConfiguration[i];
  }
}
