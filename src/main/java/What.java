/**
 * Prints a fixed three-line identification text to standard output; it ignores its arguments.
 */
public class What {
	public static void main(String[] args) {
		System.out.println(
				"@(#)/repo/cpp.sub.3/control/ip_tran_dm/ipsec_ma_if ipsec_ma_if jvm" +
                "\n@(#)CXA1104268 R108AX1 2022-04-21 14:21:49 CEST 0a78c577-c792e891-4c5d" +
				"\n@(#)git-rev:04da59200b07adca09587353ebcf1dff391828ca"
		);
	}
}
