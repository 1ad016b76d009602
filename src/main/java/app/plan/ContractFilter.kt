package app.plan

import app.model2.Contract
import app.model2.LineStack
import app.model7.Option
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

public class ContractFilter {
    companion object {
        /**
         * Returns the MD5 of code + name as 32 lowercase hex digits, or the plain
         * concatenation if MD5 is unavailable.
         */
        fun tariffKey(tariffPlan: Option): String {
            val plainText = tariffPlan.code + tariffPlan.name
            try {
                val md5 = MessageDigest.getInstance("MD5")
                val symbolMD5 = md5.digest(plainText.toByteArray(Charsets.UTF_8))
                var tariffKey = BigInteger(1, symbolMD5).toString(16)
                // BigInteger drops leading zeros, so a digest whose first byte is 0x0a prints 31
                // digits ("a…"), and padding restores "0a…".
                while (tariffKey.length < 32) {
                    tariffKey = "0$tariffKey"
                }
                return tariffKey
            } catch (ex: NoSuchAlgorithmException) {
                return plainText
            }
        }

        // On legacy lines, the option matching the tariff plan becomes the tariff plan
        // (keeping its pinf code) and all matching options are removed.
        fun stripMatchingPlans(contract: Contract): Contract {
            // Only lines[0] is read, so contract.lines must not be empty.
            if ((contract.lines[0].getStackType() == LineStack.LEGACY).not()) {
                return contract
            }
            val tariffPlan = contract.lines[0].tariffPlan
            val options = contract.lines[0].options
            if ((tariffPlan == null ||
                            options.isEmpty())
                            .not()) {
                val tariffKey = tariffKey(tariffPlan = tariffPlan!!)
                // When several options match, the last one becomes the tariff plan.
                for (option in options) {
                    if ((tariffKey == tariffKey(option)).not()) {
                        continue
                    }
                    val newOption = option.copy()
                    newOption.pinfCode = tariffPlan.pinfCode
                    contract.lines[0].tariffPlan = newOption
                }
                // tariffKey was taken from the original plan, so the promoted option is also
                // filtered out here.
                contract.lines[0].options = (options.filter {
                            tariffKey != tariffKey(it)
                        })
            }
            return contract
        }
    }
}
