/*
 * Four serializable payment timing constants: PRE, POST, TIEDMB and NONE.
 */
package billing2;

import java.io.Serializable;

public enum PaymentTiming implements Serializable {
  PRE,
  POST,
  TIEDMB,
  NONE
}
