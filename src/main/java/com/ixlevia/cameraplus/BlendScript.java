/*
 * Wraps a compiled RenderScript kernel that blends pixels: two input allocations and a script are
 * set into globals 0 to 2 through setVar, three auxiliary allocations are bound to slots 3 to 5,
 * and launch runs kernel 0 from one four-byte-per-cell buffer into another. The slot numbers have
 * to match the order of the globals in the compiled script.
 */
package com.ixlevia.cameraplus;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;
import android.support.v8.renderscript.Type;

public class BlendScript extends ScriptC {
	private Allocation aux1;
	private Allocation aux2;
	private Allocation aux3;
	private Allocation input;
	private Allocation secondInput;
	private Script script;
	private Element u8x4Element;
	private Element allocationElement;
	private Element scriptElement;
	
	public BlendScript(RenderScript rs, Resources resources, int resourceID) {
		super(rs, resources, resourceID);
		allocationElement=Element.ALLOCATION(rs);
		scriptElement=Element.SCRIPT(rs);
		u8x4Element=Element.U8_4(rs);
	}

	/**
	 * Synchronized like setSecondInput and setScript, so these three global updates do not
	 * interleave with one another.
	 */
	public synchronized void setInput(Allocation a) {
		setVar(0, a);
		input=a;
	}

	public void launch(Allocation ain, Allocation aout) {
		launch(ain, aout, null);
	}

	/**
	 * Both buffers must hold four unsigned bytes per cell and agree on count, x, y, z, faces and
	 * mipmaps; otherwise an RSRuntimeException is thrown before any work starts. A null launchOpt
	 * covers the whole allocation.
	 */
	public void launch(Allocation ain, Allocation aout, LaunchOptions launchOpt) {
		if(!ain.getType().getElement().isCompatible(u8x4Element)) {
			throw new RSRuntimeException("Type mismatch with U8_4!");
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

	public synchronized void setScript(Script a) {
		setVar(2, a);
		script=a;
	}

	public synchronized void setSecondInput(Allocation a) {
		setVar(1, a);
		secondInput=a;
	}

	/**
	 * The Java field only keeps a reference; a null allocation is passed on to slot 3 and detaches
	 * whatever was bound there.
	 */
	public void setAux1(Allocation a) {
		aux1 = a;
		if (a == null) {
			bindAllocation(null, 3);
		} else {
			bindAllocation(a, 3);
		}
	}

	public void setAux2(Allocation a) {
		aux2 = a;
		if (a == null) {
			bindAllocation(null, 4);
		} else {
			bindAllocation(a, 4);
		}
	}

	public void setAux3(Allocation a) {
		aux3 = a;
		if (a == null) {
			bindAllocation(null, 5);
		} else {
			bindAllocation(a, 5);
		}
	}
}
