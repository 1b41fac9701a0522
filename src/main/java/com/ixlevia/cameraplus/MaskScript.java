/*
 * Wraps a compiled RenderScript kernel that turns a one-byte-per-cell buffer into a
 * four-byte-per-cell buffer of the same shape, with up to three auxiliary allocations bound to
 * slots 3, 4 and 5. launch checks element types and dimensions first, then runs kernel 0.
 */
package com.ixlevia.cameraplus;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

public class MaskScript extends ScriptC {
	private Allocation aux1;
	private Allocation aux2;
	private Allocation aux3;
	private Element u8x4Element;
	private Element allocationElement;
	private Element scriptElement;
	private Element u8Element;
	
	public MaskScript(RenderScript rs, Resources resources, int resourceID) {
		super(rs, resources, resourceID);
		allocationElement=Element.ALLOCATION(rs);
		scriptElement=Element.SCRIPT(rs);
		u8Element=Element.U8(rs);
		u8x4Element=Element.U8_4(rs);
	}

	/**
	 * Keeps a Java reference to the allocation; null is passed through and detaches slot 3.
	 */
	public void setAux1(Allocation a) {
		aux1 = a;
		if (a == null) {
			bindAllocation(null, 3);
		} else {
			bindAllocation(a, 3);
		}
	}

	public void launch(Allocation ain, Allocation aout) {
		launch(ain, aout, null);
	}

	/**
	 * Input cells must be U8 and output cells U8_4, so a 640 by 480 U8 buffer needs a 640 by 480
	 * U8_4 output; any mismatch in type or shape throws an RSRuntimeException before forEach.
	 */
	public void launch(Allocation ain, Allocation aout, LaunchOptions launchOpt) {
		if(!ain.getType().getElement().isCompatible(u8Element)) {
			throw new RSRuntimeException("Type mismatch with U8!");
		}
		if(!aout.getType().getElement().isCompatible(u8x4Element)) {
			throw new RSRuntimeException("Type mismatch with U8_4!");
		}
		Type inType=ain.getType(), outType=aout.getType();
		if(inType.getCount()!=outType.getCount() || 
				inType.getX()!=outType.getX() ||
				inType.getY()!=outType.getY() ||
				inType.getZ()!=outType.getZ() ||
				inType.hasFaces()!=outType.hasFaces() ||
				inType.hasMipmaps()!=outType.hasMipmaps()) {
			throw new RSRuntimeException("Dimension mismatch between parameters ain and aout!");
		}
		forEach(0, ain, aout, null, launchOpt);
	}

	/**
	 * Same binding rule as setAux1, for slot 4; null detaches the slot.
	 */
	public void setAux2(Allocation a) {
		aux2 = a;
		if (a == null) {
			bindAllocation(null, 4);
		} else {
			bindAllocation(a, 4);
		}
	}

	/**
	 * Same binding rule, for slot 5.
	 */
	public void setAux3(Allocation a) {
		aux3 = a;
		if (a == null) {
			bindAllocation(null, 5);
		} else {
			bindAllocation(a, 5);
		}
	}
}
