/*
 * Mutable pair of a response code and a debug message handed to billing listeners.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingResult {
   public int responseCode;
  public String debugMessage;

  @Override
  public String toString()
  {
   // The code is passed through zzb.zzg before it is printed.
   return "Response Code: " + zzb.zzg(responseCode) + ", Debug Message: " + debugMessage;
  }
}
