/*
 * Immutable value naming a charset entry by index, language, country and variant, compared and
 * hashed on all four fields.
 */
package app.tita;

public final class CharsetDescriptor {
	public final String country, language, variant;
	public final int index;

	public CharsetDescriptor (int index, String language, String country, String variant) {
		this.index = index;
		this.language = language;
		this.country = country;
		this.variant = variant;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		
		if (obj instanceof CharsetDescriptor) {
			CharsetDescriptor charsetDescriptor = (CharsetDescriptor) obj;
			return this.index == charsetDescriptor.index
				&& this.language.equals(charsetDescriptor.language)
				&& this.country.equals(charsetDescriptor.country)
				&& this.variant.equals(charsetDescriptor.variant);
		} else {
			return false;
		}
	}
	
	public int hashCode() {
		// Descriptors with equal fields give equal products and sums, so the hash agrees with
		// equals.
		return this.index + this.language.hashCode() * this.country.hashCode() * this.variant.hashCode();
	}
	
	public String toString() {
		// Country and variant are joined with no separator: language "en", country "US", an empty
		// variant and index 3 print as en.US (3).
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(this.language);
		strBuf.append('.');
		strBuf.append(this.country);
		strBuf.append(this.variant);
		strBuf.append(" (");
		strBuf.append(this.index);
		strBuf.append(')');
		return strBuf.toString();
	}
}
